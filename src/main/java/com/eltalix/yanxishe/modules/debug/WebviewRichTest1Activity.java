/*
 * Debug screen that fetches editor content over HTTP and shows its tinymec text in the web view.
 * initData replaces the url field and starts the request, using the activity's page loading view.
 * EditorDataCallback then loads the returned text, or shows an empty-data message. EditorService
 * declares the single GET endpoint, resolved through ServiceLocator, and TestData models the
 * response.
 */
package com.eltalix.yanxishe.modules.debug;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.web.R;
import com.eltalix.yanxishe.web.WebViewActivity;

import io.reactivex.Flowable;

import retrofit2.http.GET;

import callback.RequestCallback;
import net.jalrenix.ServiceLocator;
import net.jalrenix.RequestHelper;

public class WebviewRichTest1Activity extends WebViewActivity {

    @Autowired(name = "title")
    public String mTitle;
    @Autowired(name = "url")
    public String mUrl;
    @Autowired(name = "page_id")
    public String mPageId;

    @Override
    protected void initData() {
        super.initData();
        // Any injected "url" extra is discarded here, because the page content comes from the
        // request below.
        mUrl = "404";

        // mContext must be an AbsBaseActivity, or this cast throws; it supplies both the loading
        // view and the context the callback binds to.
        AbsBaseActivity mActivity = (AbsBaseActivity) mContext;
        Flowable<HttpResult<TestData>> editorData = ServiceLocator.getInstance().getService(EditorService.class).fetchEditorData();
        XHDPageLoadingView xProgressBar = (XHDPageLoadingView) mActivity.getXProgressBar();
        // The loading view is set so the user cannot cancel it while the request runs.
        xProgressBar.setCancelByUser(false);
        RequestHelper.request(editorData,
                new EditorDataCallback().setLoadingView(xProgressBar).bindContext(mActivity),
                true);

    }

    @Override
    protected void setContentView() {
       setContentView(R.layout.activity_webview_test);
         setBaseParams(mTitle,mUrl,mPageId);
    }

    class EditorDataCallback extends RequestCallback<TestData> {

        @Override
        public void onSuccess(int flag, TestData data) {
            // TextUtils.isEmpty treats null and "" alike, so a response lacking tinymec shows the
            // message instead of loading.
            if(TextUtils.isEmpty(data.getTinymec())) {
                showMsg("空数据");
            } else {
                webView.loadOringData(data.getTinymec());
            }

        }

        @Override
        public void onError(int flag, Throwable data) {

        }
    }

    interface EditorService {
        @GET("http://webcms.example/local/editor")
        Flowable<HttpResult<TestData>> fetchEditorData();
    }

    /**
     * Response body carrying the content of two editors plus an id. Only tinymec is read by this
     * screen, and hasMoreData always reports false.
     */
    class TestData extends BaseNetData {
        String tinymec;

        public String getWangEditor() {
            return wangEditor;
        }

        public String getTinymec() {
            return tinymec;
        }

        String wangEditor;
        String _id;

        public void setTinymec(String tinymec) {
            this.tinymec = tinymec;
        }

        public void setWangEditor(String wangEditor) {
            this.wangEditor = wangEditor;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public boolean hasMoreData() {
            return false;
        }
    }
}
