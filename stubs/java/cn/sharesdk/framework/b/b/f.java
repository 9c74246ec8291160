// Stand-in for ShareSDK's internal share-content class (obfuscated name b.b.f): only its inner type a,
// the return type of Platform.filterShareContent, is used.
package cn.sharesdk.framework.b.b;

public class f {

    public static class a {
    }
}
