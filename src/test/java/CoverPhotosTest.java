/*
 * Robolectric tests drive MainActivity's cover buttons and the Download_photo screen against
 * ImageServer running on a free local port, set as the JVM's HTTP proxy so the app's own image
 * URLs reach it. serveCovers runs once before every test and shares the server and the served
 * bytes through static fields, and stopServer shuts the server down after the last test. Tests
 * open Download_photo through open() and, for work that finishes off the main thread, wait with
 * await(), which advances the main looper until a condition holds. Downloads are checked through
 * toasts and the "Facebook Covers HD" folder under external storage.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.evvira.coverphotosforfacebook.Download_photo;
import com.evvira.coverphotosforfacebook.MainActivity;
import com.evvira.coverphotosforfacebook.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Picking, showing and saving a cover, with the stand-in image server (stubs/ImageServer) as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class CoverPhotosTest {
    // The covers that onCreate maps R.id.three and R.id.f25 to, as the stand-in's folder holds them.
    static final String THREE = "FacebookCover/Inspire_Quotes_Facebook_Cover_Photo.jpg";
    static final String F25 = "FacebookCover/Love_Facebook_Cover_Photo_Background.jpg";
    static HttpServer server;
    /**
     * The exact bytes the server sends for both covers, kept so the saved file can be compared
     * byte for byte.
     */
    static byte[] jpeg;

    @BeforeClass
    public static void serveCovers() throws Exception {
        // A fresh temporary folder holds only the two cover files written here, so a request for
        // any other cover gets a 404.
        File folder = Files.createTempDirectory("covers").toFile();
        File file = new File(folder, THREE);
        file.getParentFile().mkdirs();
        // A black 40 by 20 image; its width of 40 is what the loading test waits for on the
        // screen.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Read back from disk because the encoded JPEG, not the BufferedImage, is what gets served
        // and saved.
        jpeg = Files.readAllBytes(file.toPath());
        Files.write(new File(folder, F25).toPath(), jpeg);
        // Port 0 lets the system pick a free port, which getAddress then reports for the proxy
        // setting.
        server = ImageServer.start(0, folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void eachPickerButtonStartsDownloadPhotoWithItsIdAndThePlaceholderShows() {
        // Listed in on-screen order: the button at index n must show the text n+1, so these 56 ids
        // are checked against labels 1 to 56.
        int[] ids = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine, R.id.ten, R.id.eleven, R.id.twelve, R.id.thirteen,
                R.id.fourteen, R.id.fifteen, R.id.sixteen, R.id.seventeen, R.id.eighteen,
                R.id.nineteen, R.id.twenty, R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6,
                R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6, R.id.f7, R.id.f8, R.id.f9,
                R.id.f10, R.id.f11, R.id.f12, R.id.f13, R.id.f14, R.id.f15, R.id.f16, R.id.f17,
                R.id.f18, R.id.f19, R.id.f20, R.id.f21, R.id.f22, R.id.f23, R.id.f24, R.id.f25,
                R.id.f26, R.id.f27, R.id.f28, R.id.f29, R.id.f30};
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent f30 = null;
        for (int n = 0; n < ids.length; n++) {
            Button cover = main.findViewById(ids[n]);
            assertEquals(String.valueOf(n + 1), cover.getText().toString());
            assertTrue(cover.performClick());
            // Each call takes the next started intent off the queue, so every pass sees only the
            // intent its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(Download_photo.class.getName(), started.getComponent().getClassName());
            assertEquals(ids[n], started.getIntExtra("cover", 0));
            if (ids[n] == R.id.f30) f30 = started;
        }
        // The stand-in lacks f30's file, so the placeholder stays.
        Download_photo photo = Robolectric.buildActivity(Download_photo.class, f30).setup().get();
        ImageView image = photo.findViewById(R.id.cover);
        assertTrue(image.isShown());
        assertTrue(photo.findViewById(R.id.btn).isShown());
        // The drawable's source resource id proves the placeholder is still shown and no
        // downloaded bitmap replaced it.
        assertEquals(R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theLoadedCoverReplacesThePlaceholder() throws Exception {
        for (int cover : new int[] {R.id.three, R.id.f25}) {
            ImageView image = open(cover).findViewById(R.id.cover);
            // The condition holds only once the image view shows a bitmap with the served image's
            // width.
            await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);
        }
    }

    @Test
    public void downloadWritesTheServedBytesToCoverN() throws Exception {
        open(R.id.three).findViewById(R.id.btn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image saved to Facebook Covers HD Folder", ShadowToast.getTextOfLatestToast());
        // For R.id.three the file is saved as cover3.jpg, and it must match the served bytes
        // exactly.
        File saved = new File(Environment.getExternalStorageDirectory(), "Facebook Covers HD/cover3.jpg");
        assertArrayEquals(jpeg, Files.readAllBytes(saved.toPath()));
        // The stand-in lacks f30's file, so that download fails and says so.
        open(R.id.f30).findViewById(R.id.btn).performClick();
        // The count is 2 because the success toast from the first download is still counted in
        // this test.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Sorry, the image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkNothingIsWritten() {
        Download_photo photo = open(R.id.three);
        ConnectivityManager check = (ConnectivityManager) photo.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, so both networks report
        // disconnected.
        for (int type = 0; type <= 1; type++) {
            shadowOf(check).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        photo.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry, Internet is not available", ShadowToast.getTextOfLatestToast());
        // A wifi-only device has no mobile network info at all.
        shadowOf(check).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        photo.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null mobile entry must not crash the click, and it still toasts instead of
        // downloading.
        assertEquals(2, ShadowToast.shownToastCount());
        // The download folder never appearing shows that neither click wrote anything.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Facebook Covers HD").exists());
    }

    static Download_photo open(int cover) {
        // Only the "cover" extra matters, just as MainActivity.pick sends it.
        Intent i = new Intent().putExtra("cover", cover);
        return Robolectric.buildActivity(Download_photo.class, i).setup().get();
    }

    /** Lets the main looper and its clock run until done holds, for ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit: the real sleep lets background threads
        // finish, and idleFor advances the looper clock so their posted results and delayed tasks
        // run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
