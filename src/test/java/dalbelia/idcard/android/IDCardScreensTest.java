/*
 * Runs the ID card setup screen and the scanner's main screen under Robolectric. The setup tests
 * pick a card type and save it, then check the toast, the saved file, and that reopening the
 * screen checks the saved button again. Without mounted storage, saving must fail.
 */
package dalbelia.idcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.dallavex.tbj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IDCardScreensTest {

    private static IDCardCfg open() {
        return Robolectric.buildActivity(IDCardCfg.class).setup().get();
    }

    @Test
    public void savedCardTypeIsWrittenAndCheckedOnReopen() throws Exception {
        // The save path lies on external storage, so the storage is marked mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IDCardCfg cfg = open();
        ((RadioButton) cfg.findViewById(R.id.radiobutcardtype19)).setChecked(true);
        cfg.findViewById(R.id.butlog).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "AndroidWT/idcard.cfg");
        // Button cardtype19 is saved as the code 1003 followed by "==##END".
        assertEquals("1003==##END", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        cfg = open();
        // A fresh activity reads the file back and checks the matching button.
        assertTrue(((RadioButton) cfg.findViewById(R.id.radiobutcardtype19)).isChecked());
        ((RadioButton) cfg.findViewById(R.id.radiobutcardtype7)).setChecked(true);
        // The buttons are exclusive: checking another one unchecks the saved one.
        assertTrue(!((RadioButton) cfg.findViewById(R.id.radiobutcardtype19)).isChecked());
        cfg.findViewById(R.id.butclose).performClick();
        assertTrue(cfg.isFinishing());
    }

    @Test
    public void savingWithoutAnSdCardReportsFailure() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        IDCardCfg cfg = open();
        ((RadioButton) cfg.findViewById(R.id.radiobutcardtype1)).setChecked(true);
        cfg.findViewById(R.id.butlog).performClick();
        // With storage unmounted, pressing save shows the failure toast instead.
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerMainScreenOpens() {
        Activity main = Robolectric.buildActivity(DalbeliaIDCardMainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The scanner's main screen puts a plain FrameLayout first in its content; the exact class
        // is compared, so a subclass would fail.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
