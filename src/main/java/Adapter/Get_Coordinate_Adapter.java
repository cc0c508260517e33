/*
 * Renders customer rows for the coordinate screen from maps keyed "Name" and "cps_status". Each
 * row shows the full name, a bitmap of the initials and a tick image whose visibility follows the
 * status. drawText is a separate static helper that getView does not call.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetec.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("CutPasteId")
@SuppressWarnings("deprecation")
public class Get_Coordinate_Adapter extends BaseAdapter {

    Context context;
    ArrayList<HashMap<String, String>> result = new ArrayList<>();
    /**
     * Initials for the row being bound; getView resets it first because the field is shared across
     * calls.
     */
    String name_str = "";

    public Get_Coordinate_Adapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        this.result = arraylist;

    }

    /**
     * Draws text in the given colour and size on a transparent bitmap sized to the text. Empty
     * text gives zero width, which createBitmap rejects.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Wraps text at mWidth pixels with StaticLayout, then draws it in black over a white-filled
     * RGB_565 bitmap. The bitmap is mWidth wide and as tall as all wrapped lines; mWidth must be
     * positive.
     */
    public static Bitmap drawText(String text, int mWidth, int mFontSize) {
        // Set up text paint and layout
        TextPaint textPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(mFontSize);
        StaticLayout mTextLayout = new StaticLayout(text, textPaint, mWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        // Create bitmap and canvas to draw to
        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mTextLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(mBitmap);

        // Draw background
        Paint mPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mCanvas.drawPaint(mPaint);

        // Draw text
        mCanvas.save();
        mCanvas.translate(0, 0);
        mTextLayout.draw(mCanvas);
        mCanvas.restore();

        return mBitmap;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listview = inflater.inflate(R.layout.get_crd_adapter, viewGroup, false);

        // Inflates a new row on each call without reusing the recycled view.
        name_str = "";
        TextView cs_name = (TextView) listview.findViewById(R.id.cs_name);
        ImageView img_customer = (ImageView) listview.findViewById(R.id.img_customer);
        ImageView right = (ImageView) listview.findViewById(R.id.right);

        String customername = result.get(i).get("Name");
        String cps_status = result.get(i).get("cps_status");

        // Only "1" shows the tick and any other value hides it; a missing status leaves the
        // layout's default visibility.
        if (null != cps_status) {
            if (cps_status.equals("1")) {
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.GONE);
            }
        }
        String mystring;

        // A name with an inner space yields initials, so "Jane Doe" gives "JD", and the length
        // check skips empty parts from repeated spaces. A single word such as "Acme" is drawn
        // whole.
        if (customername.trim().contains(" ")) {

            String[] customer_name = customername.split(" ");

            for (int j = 0; j < customer_name.length; j++) {

                String myword = customer_name[j];

                if (myword.length() > 0) {

                    mystring = String.valueOf(myword.charAt(0));

                    name_str = name_str + mystring;
                }
            }
        } else {
            name_str = customername;
        }


        // Skips the bitmap for an empty name, which would otherwise give a zero-width bitmap.
        if (name_str.length() > 0) {
            Bitmap name = textAsBitmap(name_str, 30, Color.WHITE);
            img_customer.setImageBitmap(name);
        }

        cs_name.setText(customername);
        return listview;
    }
}
