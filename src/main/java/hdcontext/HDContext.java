package hdcontext;

import com.eltalix.template.widget.LoadingProgressBar;

import host.UiHost;

/**
 * The UiHost of an activity; its loading indicator is a LoadingProgressBar laid over the content.
 */
public interface HDContext extends UiHost {

    @Override
    LoadingProgressBar getProgressBar();

    @Override
    LoadingProgressBar getXProgressBar();
}
