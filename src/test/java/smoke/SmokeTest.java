package smoke;

import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
    public static class A extends AppCompatActivity {
        @Override protected void onCreate(android.os.Bundle b) {
            setTheme(com.eltalix.yanxishe.R.style.AppTheme);
            super.onCreate(b);
            TextView t = new TextView(this); t.setText(com.eltalix.yanxishe.R.string.app_name); setContentView(t);
        }
    }
    @Test public void starts() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        assertEquals("研习社", a.getString(com.eltalix.encrypt.R.string.app_name));
    }
}
