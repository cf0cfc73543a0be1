package smoke;

import static org.junit.Assert.*;
import android.app.Activity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void runs() {
        Activity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        TextView t = new TextView(a);
        t.setText(cn.niuym.cattlehourse.R.string.app_name);
        assertEquals("CattleHourse", t.getText().toString());
    }
}
