// Stand-in for the device: starts the app in Robolectric, the app's host here, not a test.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelor.musiclib.SongListAct;
import com.brabelor.pushnotification.android.ServerUtilities;
import com.brabelor.template.AudioCls;
import com.solmevex.maiyamaharani.R;
import com.solmevex.maiyamaharani.SplashAct;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The README's start command: with the stand-in server on 127.0.0.1, launches SplashAct as the
 * launcher would, drives the main looper until the song list is on screen, prints what it shows
 * and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT, new File("stubs/www"));
		try {
			SongListAct songList = launch();
			System.out.println("== " + ((TextView) songList.findViewById(R.id.xtxtvwHeaderTitle)).getText());
			ListView list = (ListView) songList.findViewById(R.id.lstvwSongs);
			for (int i = 0; i < list.getCount(); i++)
				System.out.println("   " + ((AudioCls) list.getItemAtPosition(i)).getStrTitle());
			System.out.println("now playing: " + ((TextView) songList.findViewById(R.id.xtxtvwBaseTitle)).getText());
			writeScreenshot(songList.getWindow().getDecorView(), new File("target/start-screen.png"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Launches SplashAct as the launcher does and returns the song list it opens.
	 */
	public static SongListAct launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		prepareDevice(app);
		Robolectric.buildActivity(SplashAct.class, new Intent(Intent.ACTION_MAIN)).setup();
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			idle(100);
			next = shadowOf(app).getNextStartedActivity();
			if (next != null && !SongListAct.class.getName().equals(next.getComponent().getClassName()))
				next = null;
		}
		if (next == null)
			throw new AssertionError("the song list did not open");
		SongListAct songList = Robolectric.buildActivity(SongListAct.class, next).setup().get();
		idle(500);
		return songList;
	}

	/** Runs the main looper for ms of its clock, giving worker threads real time too. */
	public static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/**
	 * The device's part: the manifest's permissions granted and a signing certificate given at
	 * install, the connectivity broadcast and the media player knowing each served song.
	 */
	public static void prepareDevice(Application app) throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.GET_TASKS, Manifest.permission.WAKE_LOCK);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b0c0d") };
		Field webServiceUrl = ServerUtilities.class.getDeclaredField("WebServiceUrl");
		webServiceUrl.setAccessible(true);
		webServiceUrl.set(null, "http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/inappservice.svc");
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		for (File song : new File("stubs/www/songs").listFiles())
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:"
					+ StandInServer.DEFAULT_PORT + "/songs/" + song.getName()),
					new ShadowMediaPlayer.MediaInfo(2500, 0));
	}

	static void writeScreenshot(View root, File out) throws Exception {
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		out.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("screenshot: " + out.getPath());
	}
}
