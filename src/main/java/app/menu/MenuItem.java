/*
 * Holds one menu entry's icon, title and click listener as plain public fields.
 */
package app.menu;

import android.graphics.Bitmap;
import android.view.View;

public class MenuItem {
     public Bitmap icon;
     public String title;
     public View.OnClickListener clickListener;
}
