package examples;

import android.content.Context;

import com.netease.environment.config.SdkData;
import com.netease.environment.task.ReplaceCallable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game masks chat texts in fast and normal mode; the format is the text in the regexes' form.
 * Run: mvn -B -q test -Dtest=MaskingExample
 */
@RunWith(RobolectricTestRunner.class)
public class MaskingExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] texts = {"Add me: 13800138000 OK", "See WWW.Shop.com for 20% off, code 88888", "Good game!", ""};
        for (String mode : new String[]{"fast", "normal"}) {
            SdkData.setMode(mode);
            for (String text : texts) {
                System.out.println(mode + " \"" + text + "\" -> " + new ReplaceCallable(context, text, text.toLowerCase()).call());
            }
        }
    }
}
