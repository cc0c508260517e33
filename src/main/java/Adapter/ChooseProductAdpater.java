/*
 * Shows a list of products as image-and-label rows and lets the user pick one after confirming. On
 * Yes, the product code is stored in the static Product field and the ChooseThemecolor activity
 * starts. The code is chosen from the row's position, not from the row's data, so the list order
 * decides which code each row yields.
 */
package Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltetec.ChooseThemecolor;
import com.caltetec.R;

import java.util.ArrayList;
import java.util.List;

import pojo.Dialog_RecyclerviewModel;

public class ChooseProductAdpater extends RecyclerView.Adapter<ChooseProductAdpater.MyViewHolder> {


    Context context;
    private LayoutInflater inflater;
    private List<Dialog_RecyclerviewModel> imageModelArrayList;
    private Intent intent;
    /**
     * Shared across all instances. It stays null until a row is confirmed, and afterwards holds
     * "CBA", "CKD" or "CORD" for other screens to read.
     */
    public static String Product ;

    public ChooseProductAdpater(Context ctx, ArrayList<Dialog_RecyclerviewModel> imageModelArrayList) {

        // The inflater is built once from the constructor context, and onCreateViewHolder reuses
        // it for every row.
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false leaves attachment to the RecyclerView, which adds the row itself.
        View view = inflater.inflate(R.layout.custom_recycler_dialog, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Dialog_RecyclerviewModel currentObj = imageModelArrayList.get(position);
        holder.productname.setText(currentObj.name);
        // image_drawable is boxed with Integer.valueOf so Glide treats it as a resource id. The
        // load on the next line targets the same view, so it supersedes this one and applies a
        // crossfade with disk caching turned off.
        Glide.with(context).load(Integer.valueOf(currentObj.image_drawable)).into(holder.imageproduct);
        Glide.with(context).load(Integer.valueOf(currentObj.image_drawable)).crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageproduct);

        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time, so it reflects the row's current place in the
            // adapter. If the row has no position, the value is -1, which falls to the last
            // branch.
            int pos = holder.getAdapterPosition();
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage("Are You Sure to Continue ?");
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Yes",
                    (dialog, id) -> {
                        // Position 0 gives CBA and 1 gives CKD; every other position, including
                        // -1, gives CORD. All three branches open the same activity.
                        if (pos == 0) {
                            Product = "CBA";
                            intent = new Intent(context, ChooseThemecolor.class);
                        } else if (pos == 1) {
                            Product = "CKD";
                            intent = new Intent(context, ChooseThemecolor.class);
                        } else
                        {
                            Product = "CORD";
                            intent = new Intent(context, ChooseThemecolor.class);
                        }
                        context.startActivity(intent);
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    (dialog, id) -> dialog.cancel());

            AlertDialog alert11 = builder1.create();
            alert11.show();
        });

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller's later changes show once the adapter is
        // notified.
        return imageModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageproduct;
        private TextView productname;

        MyViewHolder(View itemView) {
            super(itemView);
            imageproduct = (ImageView) itemView.findViewById(R.id.iv);
            productname =(TextView) itemView.findViewById(R.id.tv);
        }

    }
}
