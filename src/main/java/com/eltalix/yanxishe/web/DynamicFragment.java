/*
 * A half-page web fragment that adds a header with a title, a back button and a close button on
 * top of BaseWebViewFragment. Closing pops the activity's fragment back stack, whether it comes
 * from the close button or from the bridge's closePage and closeWebsite. The back button steps
 * back in the web history, or shows a message when there is no step back. initData reads "title",
 * "show_back" and "close_style" to set up the header. It uses the header views found in initView.
 */
package com.eltalix.yanxishe.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;

@Route(path = "/web/fragment/halfpage")
public class DynamicFragment extends BaseWebViewFragment {

    /**
     * These are public mutable statics. initData compares the "close_style" argument against them.
     */
    public static int STYLE_ARROW = 2;
    public static int STYLE_CLOSE = 1;

    private ImageButton closeButton;
    private ImageButton backButton;

    private TextView titleView;

    private void closeFragment() {
        // This does nothing when there is no activity or the activity is finishing, so no
        // back-stack change is made on it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        manager.popBackStack();
    }


    @Override
    protected void readArguments() {
        super.readArguments();

    }

    @Override
    protected BaseWebJsInterface createJsBridge() {
        return new BaseWebJsInterface(webView) {
            @Override
            protected AbsBaseActivity getHostActivity() {
                return (AbsBaseActivity)DynamicFragment.this.getActivity();
            }

            @Override
            protected AbsBaseFragment getHostFragment() {
                return DynamicFragment.this;
            }

            // The annotation must be repeated on an override for the WebView to expose the method
            // to page JavaScript.
            @JavascriptInterface
            @Override
            public void closePage() {
                closeFragment();
            }

            @JavascriptInterface
            @Override
            public void closeWebsite() {
                closeFragment();
            }
        };
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!webView.goBackInHasHistory()){

                    showMsg("当前已经是第一页");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without arguments, the header keeps the layout's own title, icon and visibility.
        if (getArguments() != null) {
            String title = getArguments().getString("title", "");

            boolean isShowBack = getArguments().getBoolean("show_back",true);
            // 不写默认是关闭按钮
            int closeStyle =    getArguments().getInt("close_style",STYLE_CLOSE);      // 2 为向下箭头，1 和空为关闭按钮
            // INVISIBLE keeps the button's space, so the title does not shift when the back button
            // is hidden.
            backButton.setVisibility(isShowBack?View.VISIBLE:View.INVISIBLE);
            titleView.setText(title);
            // Only 2 selects the down arrow. Any other value, such as 0, 1 or 5, shows the close
            // icon.
            if(closeStyle == STYLE_ARROW){

                closeButton.setImageResource(R.mipmap.ic_arrow_888d98_down);
            }else{

                closeButton.setImageResource(R.mipmap.web_ic_fragment_close);
            }
        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        closeButton =  (ImageButton)view.findViewById(R.id.imb_close);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        backButton = (ImageButton)view.findViewById(R.id.imb_back);



    }

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup container,
                                      Bundle savedInstanceState) {
        // The parent is null, so the root's layout_ attributes are not resolved against a
        // container.
        return layoutInflater.inflate(R.layout.web_fragment_dynamic, null);
    }


}
