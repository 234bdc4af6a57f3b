package app.picker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.h_2;
import c.b.a.i_2;
import c.b.a.m.m;
import c.b.a.q.f_2;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.multiphotopicker.MultiplePhotoPicker;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Photo grid for the picker. The first cell always shows the camera icon.
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every instance. It must be a MultiplePhotoPicker.PhotoClickCallback before any
     * cell is tapped, or the click cast throws.
     */
    public static PhotoClickListener pickListener;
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
        // View type 1 (title row) is returned only for a negative position.
        if (position < 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder.f == 0) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            // Position 0 draws the camera icon instead of photos.get(0), so the list's first
            // element takes that slot.
            if (position == 0) {
                i_2 requestManager = c.b.a.b_2.d(context);
                Integer cameraIcon = R.drawable.ic_camera;
                h_2 request = requestManager.k();
                h_2 cameraRequest = request.C(cameraIcon);
                Context requestContext = request.K;
                // resource signature: app version key cached per package, combined with the night mode
                String packageName = requestContext.getPackageName();
                // The key is looked up by package name, so package info is read only when no key
                // is stored yet.
                m versionKey = c.b.a.r.b_2.a.get(packageName);
                if (versionKey == null) {
                    PackageInfo info = null;
                    try {
                        info = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.getPackageName(), e);
                    }
                    // When package info cannot be read, a random UUID replaces the version code,
                    // so the key is unique rather than tied to the version.
                    String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
                    versionKey = new c.b.a.r.d_2(version);
                    // putIfAbsent keeps the first stored key. A later caller adopts it, so every
                    // request for the package uses one key.
                    m existingKey = c.b.a.r.b_2.a.putIfAbsent(packageName, versionKey);
                    if (existingKey != null) {
                        versionKey = existingKey;
                    }
                }
                // 0x30 is Configuration.UI_MODE_NIGHT_MASK. It leaves 0x10 for day and 0x20 for
                // night, so a theme switch changes the signature.
                int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
                c.b.a.r.a_2 signature = new c.b.a.r.a_2(nightMode, versionKey);
                cameraRequest.b(new f_2().p(signature)).k(R.color.white).c().E(c.b.a.m.w.e.c_2.c(500)).B(viewHolder.photoImage);
            } else {
                PhotoItem p = photos.get(position);
                // Other positions draw from the item's path.
                c.b.a.b_2.d(context).m(p.path).k(R.color.gray).c().E(c.b.a.m.w.e.c_2.c(500)).B(viewHolder.photoImage);
            }
            // Both sides use 0.23 of the same value, so cells are square. For example, 1080 gives
            // 248.
            viewHolder.sizeCard.getLayoutParams().width = (int) (c.c.b.c.a_2.t(context) * 0.23);
            viewHolder.sizeCard.getLayoutParams().height = (int) (c.c.b.c.a_2.t(context) * 0.23);
        }else{
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.photoImage.setImageResource(this.photos.get(position).icon);
            // Title rows show only the icon. Their text is cleared.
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
     * Clicks are forwarded to the static pickListener with the photo at the holder's position.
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
                    ((MultiplePhotoPicker.PhotoClickCallback) pickListener).onPhotoClick(photos.get(h()), h());
                }
            });
        }
    }
    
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
                    ((MultiplePhotoPicker.PhotoClickCallback) pickListener).onPhotoClick(photos.get(h()), h());
                }
            });
        }
    }

    public interface PhotoClickListener{
    }

}
