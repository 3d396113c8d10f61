package bannersupport;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * What a banner shows: fills the list of its pages' items and loads the image of one into a page.
 */
public interface BannerDataSource {
    void fillData(List<String> data);

    void loadImage(Context context, String item, String title, ImageView imageView);
}
