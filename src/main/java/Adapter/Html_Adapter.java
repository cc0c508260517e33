/*
 * Binds drawable-resource images into a RecyclerView, and each view holder owns one theme dialog
 * built when the holder is created. Tapping an image shows that dialog and starts
 * ChooseProductActivity over it. On return, submit dismisses the dialog and starts the next
 * activity. The choice depends on the checked radio button's position among the group's children.
 */
package Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltetec.ChooseProductActivity;
import com.caltetec.HtmlShowActivity;
import com.caltetec.R;
import com.caltetec.WebTestActivity;

import common.CommonMethods;

import java.util.ArrayList;

import pojo.hmtl_Pojo;

/**
 * Image tiles: tapping the image opens ChooseProductActivity and the theme dialog, whose submit
 * button opens WebTestActivity, or HtmlShowActivity for one of the card pages.
 */
public class Html_Adapter extends RecyclerView.Adapter<Html_Adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<hmtl_Pojo> imageModelArrayList;

    CommonMethods cmn;

    public Html_Adapter(Context ctx, ArrayList<hmtl_Pojo> imageModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.context = ctx;
        cmn=new CommonMethods();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_recyclerview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The stored value is converted to an Integer so Glide loads it as a drawable resource id;
        // disk caching is off for these local images.
        Glide.with(context).load(Integer.valueOf(imageModelArrayList.get(position).getImage_drawable()))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv);

        holder.iv.setOnClickListener(view -> {
            // the template's theme dialog waits while the product and colour are chosen
            holder.addSourcedialog.show();
            Intent color=new Intent(context, ChooseProductActivity.class);
            context.startActivity(color);
        });

        holder.radiogroup.setOnCheckedChangeListener((radioGroup, i) -> {
        });

        holder.btn_submit.setOnClickListener(view -> {
            holder.addSourcedialog.dismiss();
            // theme2..theme5 are the card pages card1..card4 in assets; the default theme is the user's card
            int page = holder.radiogroup.indexOfChild(holder.radiogroup.findViewById(holder.radiogroup.getCheckedRadioButtonId()));
            Intent source = page > 0 ? new Intent(context, HtmlShowActivity.class).putExtra("flag", String.valueOf(page)) : new Intent(context, WebTestActivity.class);
            context.startActivity(source);
        });

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    /**
     * The dialog is created once per holder, so a recycled holder keeps its last radio selection
     * across bindings.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private RadioGroup radiogroup;
        AppCompatRadioButton defaluttheme1,theme2,theme3,theme4,theme5;
        private Button btn_submit;
        private Dialog addSourcedialog;

        MyViewHolder(View itemView) {
            super(itemView);

            iv = (ImageView) itemView.findViewById(R.id.imageview1);

            addSourcedialog = new Dialog(itemView.getContext());
            addSourcedialog.getWindow();
            // requestWindowFeature must run before setContentView, or Android throws.
            addSourcedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addSourcedialog.setContentView(R.layout.custom_html_color);

            defaluttheme1=(AppCompatRadioButton)addSourcedialog.findViewById(R.id.defaluttheme1);
            theme2=(AppCompatRadioButton)addSourcedialog.findViewById(R.id.theme2);
            theme3=(AppCompatRadioButton)addSourcedialog.findViewById(R.id.theme3);
            theme4=(AppCompatRadioButton)addSourcedialog.findViewById(R.id.theme4);
            theme5=(AppCompatRadioButton)addSourcedialog.findViewById(R.id.theme5);

            radiogroup=(RadioGroup) addSourcedialog.findViewById(R.id.radiogroup);

            btn_submit = (Button) addSourcedialog.findViewById(R.id.btn_submit);


        }
    }
}
