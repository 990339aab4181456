/*
 * Shows an array of BackgroundModel entries as list rows, each with a title and a thumbnail image.
 * getView inflates a row only when no recycled view is passed in. Inflated rows store their holder
 * in the tag, and recycled rows reuse that holder.
 */
package cz.alrenex.androidskeleton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.model.BackgroundModel;
import cz.alrenex.storiesland.R;

public class BackgroundAdapter extends ArrayAdapter<BackgroundModel> {
    /**
     * getView reads the model from this array by position, not through the ArrayAdapter item
     * methods.
     */
    private BackgroundModel[] models;

    public BackgroundAdapter(Context context, BackgroundModel[] models) {
        super(context, R.layout.item_backgound_list, models);
        this.models = models;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BackgroundAdapter$ViewHolder holder;
        View convertView = view;
        // For example, the first visible rows arrive with a null view and are inflated; a row
        // scrolled back in is passed as view and skips inflation.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing false gives the row the parent's layout params without attaching it, because
            // the list adds the returned view itself.
            convertView = inflater.inflate(R.layout.item_backgound_list, parent, false);
            holder = new BackgroundAdapter$ViewHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        }

        // Runs on both paths, so fresh and recycled rows alike get their holder from the tag.
        holder = ((BackgroundAdapter$ViewHolder) convertView.getTag());

        BackgroundModel model = models[position];

        holder.label.setText(model.title);
        holder.thumbnail.setImageResource(model.thumbnailResId);

        return convertView;
    }
}
