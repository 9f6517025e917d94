/*
 * RecyclerView adapter that shows a list of Model entries as service_list_row rows. Each bind
 * loads the entry's image with Glide, sets its name and attaches a click listener that opens the
 * entry's link with an ACTION_VIEW intent through the stored context.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import teldevio.mbit.lyricsvideostatus.R;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {

    /**
     * Held by reference; getItemCount reads its size, so changes to the list need a notify call on
     * this adapter.
     */
    private ArrayList<Model> modelList;
    private Context context;

    public ServiceAdapter(ArrayList<Model> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_list_row,viewGroup,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Model model = modelList.get(position);

        Glide.with(context).load(model.getApp_image()).into(holder.appImage);

        // Set again on every bind so a recycled row opens the link of the entry now shown, not the
        // one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(model.getApp_link()));
                context.startActivity(browserIntent);
            }
        });
        holder.appName.setText(model.getApp_name());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    /**
     * Looks up the row's views once per inflated row so binding avoids repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView appImage;
        RelativeLayout rl_main;
        TextView appName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            appImage = itemView.findViewById(R.id.appImage);
            rl_main = itemView.findViewById(R.id.rl_main);
            appName = itemView.findViewById(R.id.appName);

        }
    }
}
