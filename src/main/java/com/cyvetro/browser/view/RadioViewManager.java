/*
 * Keeps registered views in single selection: CheckChange records the chosen view, unchecks every
 * other registered view, checks the chosen one and then reports it to the listener given at
 * construction. Only views added through putPayButtonView are unchecked by a later selection, but
 * any view passed to CheckChange is still checked and reported.
 */
package com.cyvetro.browser.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选管理：同一时间只有一个 RadioView 处于选中状态
 */
public class RadioViewManager {

    private List<RadioView> radioViews = new ArrayList<>();
    //当前选中的View
    private RadioView checkedView;
    private CheckListener listener;

    public RadioViewManager(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * 注册一个可选的View
     */
    public void putPayButtonView(RadioView radioView) {
        radioViews.add(radioView);
    }

    /**
     * 选中 radioView：其它View取消选中，再回调监听
     * 选中已经选中的View时什么也不做（回调中切换Fragment时会再次调用到这里）
     */
    public void CheckChange(RadioView radioView) {
        if (checkedView == radioView) {
            return;
        }
        checkedView = radioView;
        for (RadioView view : radioViews) {
            if (view != radioView) {
                view.CheckNo();
            }
        }
        // The chosen view is checked after the others are cleared, so during the loop at most one
        // view is left checked.
        radioView.CheckYes();
        listener.callback(radioView);
    }

    public interface RadioView {
        //选中
        void CheckYes();

        //取消选中
        void CheckNo();
    }

    public interface CheckListener {
        void callback(RadioView radioview);
    }
}
