package callback;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.template.widget.XHDPageLoadingView;

/**
 * A ResponseCallback that can also show a loading view for as long as its request runs.
 */
public abstract class RequestCallback<E> extends ResponseCallback<E> {
    private XHDPageLoadingView progress;

    public RequestCallback<E> bindProgress(XHDPageLoadingView progress) {
        this.progress = progress;
        return this;
    }

    public RequestCallback<E> bindLoadingView(XHDPageLoadingView progress) {
        return bindProgress(progress);
    }

    public RequestCallback<E> setLoadingView(XHDPageLoadingView progress) {
        return bindProgress(progress);
    }

    @Override
    public RequestCallback<E> bindContext(Context context) {
        super.bindContext(context);
        return this;
    }

    @Override
    public RequestCallback<E> bindLifecycle(FragmentActivity activity) {
        super.bindLifecycle(activity);
        return this;
    }

    @Override
    public void onRequestStart() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestEnd(E data, Throwable error) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
