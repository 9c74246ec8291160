// Stand-in for ShareSDK's system-share helper (obfuscated name g): sends a video file to the package
// and class it was given with ACTION_SEND; errors go to the listener.
package cn.sharesdk.framework.utils;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;

import java.io.File;

public class g {

    private String pkgName;
    private String clsName;

    //设置目标组件
    public void a(String pkgName, String clsName) {
        this.pkgName = pkgName;
        this.clsName = clsName;
    }

    //发送文件
    public void a(String filePath, Platform platform, PlatformActionListener listener) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setClassName(pkgName, clsName);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            intent.setType("video/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobSDK.getContext().startActivity(intent);
        } catch (Throwable t) {
            listener.onError(platform, Platform.ACTION_SHARE, t);
        }
    }
}
