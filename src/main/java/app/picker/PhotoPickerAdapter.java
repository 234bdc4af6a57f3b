/*
 * Feeds the picker grid from a list of PhotoItem. Position 0 shows a camera icon, each later
 * position loads its item's path with Glide, and every photo cell is made square at 23 percent of
 * the screen width. Both holder types send taps to the static pickListener, passing the item and
 * the adapter position read at the moment of the tap.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.multiphotopicker.MultiplePhotoPicker;

import java.util.ArrayList;

public class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every instance. It must be set before any cell is tapped.
     */
    public static PhotoClickListener pickListener;
    /**
     * Kept by reference, so changes made by the caller appear only after a notify call. Item 0
     * still reaches pickListener on a tap, even though its path is not displayed.
     */
    public ArrayList<PhotoItem> photos;
    public Context context;

    public PhotoPickerAdapter(Context context, ArrayList<PhotoItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder.getItemViewType() == 0) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            // Position 0 always shows the camera drawable in place of photos.get(0), with a white
            // placeholder and a 500 ms crossfade.
            if (position == 0) {
                RequestManager requestManager = Glide.with(context);
                Integer cameraIcon = R.drawable.ic_camera;
                requestManager.asDrawable().load(cameraIcon).apply(RequestOptions.signatureOf(AndroidResourceSignature.obtain(context))).placeholder(R.color.white).centerCrop().transition(DrawableTransitionOptions.withCrossFade(500)).into(viewHolder.photoImage);
            } else {
                PhotoItem p = photos.get(position);
                // Later cells load the file path, showing gray until it arrives, then crossfade
                // over 500 ms.
                Glide.with(context).load(p.path).placeholder(R.color.gray).centerCrop().transition(DrawableTransitionOptions.withCrossFade(500)).into(viewHolder.photoImage);
            }
            // Size is set on every bind because holders are recycled. On a 1080-pixel-wide screen,
            // 1080 * 0.23 = 248.4, which truncates to a 248-pixel square.
            viewHolder.sizeCard.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.23);
            viewHolder.sizeCard.getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.23);
        }else{
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.photoImage.setImageResource(this.photos.get(position).icon);
            viewHolder.titleText.setText(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_list, parent, false);
            return new PhotoViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_list, parent, false);
            return new TitleViewHolder(view);
        }
    }

    /**
     * An inner class so its click handler can read photos and pickListener. It looks up the
     * position at tap time, so a recycled holder reports its current row.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoImage;
        public CardView sizeCard;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.photo);
            sizeCard = (CardView) itemView.findViewById(R.id.cvPhotoSize);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickListener.onPhotoClick(photos.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
    
    /**
     * Shows the item's icon resource with an empty title and forwards taps the same way
     * PhotoViewHolder does.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder{
    
        public ImageView photoImage;
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.photo);
            titleText = (TextView) itemView.findViewById(com.karumi.dexter.R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickListener.onPhotoClick(photos.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives the tapped PhotoItem and its adapter position.
     */
    public interface PhotoClickListener{
        void onPhotoClick(PhotoItem item, int position);
    }

}
