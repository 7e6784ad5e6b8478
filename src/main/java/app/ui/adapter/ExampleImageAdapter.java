/*
 * Shows a list of image paths in a RecyclerView, one ImageView per path, with a stock icon for any
 * path that FileUtils.isExist rejects.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import app.util.FileUtils;
import app.common.AnimationUtil;

import java.util.ArrayList;

public final class ExampleImageAdapter extends RecyclerView.Adapter {
    public ArrayList<String> examples = new ArrayList<>();

    public static final class ExampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ExampleViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.ivItemShopFont);
        }
    }

    public ExampleImageAdapter(Context context, ArrayList<String> arrayList) {
        // The caller's list becomes the backing list, so the row count and the contents follow
        // that list object.
        this.examples = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.examples.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = AnimationUtil.inflate(viewGroup, R.layout.item_shop_font_example, viewGroup, false);
        return new ExampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ExampleViewHolder exampleViewHolder = (ExampleViewHolder) holder;
        String str = this.examples.get(i);
        String str2 = str;
        // Each bind sets either the URI or the fallback icon, so a recycled holder never keeps an
        // image from an earlier row.
        if (FileUtils.isExist(str2)) {
            exampleViewHolder.image.setImageURI(Uri.parse(str2));
        } else {
            exampleViewHolder.image.setImageResource(R.drawable.ic_image);
        }
    }
}
