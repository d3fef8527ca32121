/*
 * Exercises the media features under Robolectric: the shake screen's accelerometer-driven card and
 * video, the floating audio player's play, pause and close, and the price-trend chart. The Backend
 * is started and reset once for the whole class, with no reset between tests. Before each test the
 * platform MediaPlayer shadow is given a source provider so that any media prepares. The tests
 * drive screens through AppFlow and Steps and then read widget and player state directly.
 */
package com.miretia.agent.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.price.HousePriceMapInfoActivity;
import com.miretia.agent.function_package.thirdparty.chart.PriceTrendingFragment;
import com.miretia.agent.function_package.tool.AudioPlayer;
import com.miretia.agent.media.music.XiaoErSuspendLayout;
import com.miretia.agent.shake.ShakeActivity;
import com.miretia.agent.shake.ShakeGiftActivity;
import com.miretia.agent.shake.VideoPlayerActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;
import com.yc.video.player.VideoPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/** Media: shaking for the activity's video and gifts, the floating audio player, the price chart. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
        Backend.reset();
    }

    @Before
    public void media() {
        // The platform player plays any source for a minute (sounds, tracks and videos have no decoder here).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    private static Intent fromMenu() {
        return new Intent().putExtra("isShake", false);
    }

    @Test
    public void shakingShowsTheActivitysVideoAndTheGiftsWon() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The range is set before the sensor is added, so the screen sees it when it looks up the
        // accelerometer.
        shadowOf(accelerometer).setMaximumRange(39.2f);
        shadowOf(sensors).addSensor(accelerometer);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is reported as Wi-Fi before the screen opens, so whatever the screen
        // reads about the network at start already sees it.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        AppFlow flow = new AppFlow(null);
        Steps.signIn(flow);
        ShakeActivity shake = flow.launch(ShakeActivity.class, fromMenu());
        View gifts = shake.findViewById(R.id.iv_shake_gift_go);
        // Waiting for the gift entry means the screen's start-up load is done before the shake,
        // and the view is kept for use after the video.
        Steps.waitFor(flow, () -> gifts.getVisibility() == View.VISIBLE, "the gift entry (prizes won)");

        // A hard shake: three seconds of the shaking animation, then the server's card, here the activity's video.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{45f, 3f, 9.8f}).setTimestamp(System.nanoTime()).build());
        Steps.text(flow, shake, "锦绣华府 样板间实拍");
        flow.click(shake.findViewById(R.id.iv_video_bg));
        VideoPlayerActivity video = flow.until(VideoPlayerActivity.class);
        // The video address from the server's card reaches the player as the "url" extra.
        assertEquals("https://video.example/shake/1.mp4", video.getIntent().getStringExtra("url"));
        VideoPlayer player = video.findViewById(com.yc.video.R.id.video_player);
        Steps.waitFor(flow, player::isPlaying, "the video plays");
        flow.back();

        // The gifts won, one card each.
        flow.until(ShakeActivity.class);
        flow.click(gifts);
        ShakeGiftActivity list = flow.until(ShakeGiftActivity.class);
        Steps.text(flow, list, "我的礼品(1/2)");
    }

    @Test
    public void floatingPlayerPlaysPausesAndCloses() {
        // A track of the "sayRoom" programme is loaded and the floating player is on (as its programme page leaves them).
        AudioPlayer sayRoom = AudioPlayer.getInstance(RuntimeEnvironment.getApplication(), "sayRoom");
        sayRoom.comparePlay("https://audio.example/sayroom/1.mp3");
        XiaoErSuspendLayout.setIsVisible(true);

        AppFlow flow = new AppFlow(null);
        ShakeActivity screen = flow.launch(ShakeActivity.class, fromMenu());
        XiaoErSuspendLayout floating = screen.getSuspendLayout();
        assertEquals(View.VISIBLE, floating.getVisibility());

        View play = floating.findViewById(R.id.suspend_xiaoer_play_image);
        flow.click(play);
        Steps.waitFor(flow, sayRoom::isPlaying, "the track plays");
        assertEquals(2, floating.getState());
        // A second click on the same image pauses instead of replaying, because the image acts on
        // the player's current state.
        flow.click(play);
        assertFalse(sayRoom.isPlaying());
        assertEquals(3, floating.getState());

        flow.click(floating.findViewById(R.id.suspend_close_image));
        assertEquals(View.GONE, floating.getVisibility());
        assertFalse(XiaoErSuspendLayout.isIsVisible());
        // Closing empties the player's media, not just pausing it, and the state goes back to 0.
        assertTrue(sayRoom.mediaIsEmpty());
        assertEquals(0, floating.getState());
    }

    @Test
    public void priceChartDrawsTheCityTrendFromTheServer() {
        AppFlow flow = new AppFlow(null);
        // The price-check page opens its map with the city's price and change.
        HousePriceMapInfoActivity page = flow.launch(HousePriceMapInfoActivity.class,
                new Intent().putExtra("price", "11200").putExtra("rate", "0.8"));
        PriceTrendingFragment trend = (PriceTrendingFragment) page.getSupportFragmentManager().findFragmentById(R.id.price_fragment);
        LineChartView chart = trend.getView().findViewById(R.id.chart_id);
        // Waiting for one line only proves data arrived; settle(3000) then lets the animation end,
        // or the points would still hold in-between values.
        Steps.waitFor(flow, () -> chart.getVisibility() == View.VISIBLE && chart.getLineChartData().getLines().size() == 1, "the trend");
        flow.settle(3000);

        // Newest week first, each point animated from the average to its price.
        List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(3, points.size());
        // Newest first: 11200, 11100, 11000, each within 0.5 to allow for animation rounding, and
        // the oldest point's label names the city and its price.
        assertEquals(11200f, points.get(0).getY(), 0.5f);
        assertEquals(11100f, points.get(1).getY(), 0.5f);
        assertEquals(11000f, points.get(2).getY(), 0.5f);
        assertTrue(String.valueOf(points.get(2).getLabelAsChars()), String.valueOf(points.get(2).getLabelAsChars()).contains("沈阳：11000元/㎡"));
        // Under Robolectric the chart may not be measured, and createBitmap rejects a zero width
        // or height, so each side is at least 1; the draw shows drawing does not throw.
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));

        // the last (community) step of a trend load answered after the chart has left its page: the answer is dropped
        int logged = Backend.requests().length();
        Map<String, Object> community = new HashMap<>();
        community.put("community", "南京街小区");
        trend.loadData(community, "community");
        // The fragment is removed at once with commitNow while the community request is still in
        // flight.
        page.getSupportFragmentManager().beginTransaction().remove(trend).commitNow();
        Steps.waitFor(flow, () -> Backend.requests().substring(logged).contains("/trending/weekly2 "), "the community's trend asked for");
        // The wait proves the request went out, and the settle gives the late answer time to come
        // back; the test passes only if that answer does not throw against the removed fragment.
        flow.settle(1000);
    }
}
