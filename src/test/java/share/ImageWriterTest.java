package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageWriterTest {

    @Test
    public void writesTextImageAndKeepsLastSizeOnFailure() throws Exception {
        File out = File.createTempFile("share", ".jpg");
        assertTrue(ImageWriter.writeImage(out.getPath(), new String[]{"Title", "subtitle"}));
        Bitmap written = BitmapFactory.decodeFile(out.getPath());
        // LastImageSize records the size of the last image written.
        assertEquals(ImageWriter.imageWidth, written.getWidth());
        assertEquals(ImageWriter.totalHeight, written.getHeight());
        assertEquals(ImageWriter.imageWidth, LastImageSize.width);
        assertEquals(ImageWriter.totalHeight, LastImageSize.height);
        int width = LastImageSize.width, height = LastImageSize.height;

        // The parent folder does not exist, so this write fails.
        String badPath = new File(out.getParent(), "missing-dir/x.jpg").getPath();
        // A failed write leaves LastImageSize at the last successful image, even with different
        // text.
        assertFalse(ImageWriter.writeImage(badPath, new String[]{"a much longer first line", "b"}));
        assertEquals(width, LastImageSize.width);
        assertEquals(height, LastImageSize.height);
    }
}
