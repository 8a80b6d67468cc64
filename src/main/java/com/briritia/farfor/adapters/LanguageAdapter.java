/*
 * Lists Language entries in a RecyclerView, one row per entry showing its language text, and
 * passes a tap on a row to the click listener. The list comes from the constructor or is swapped
 * later with setLanguages, which only replaces the reference, so the caller must notify the
 * adapter for the change to show. The listener field is read when a row is tapped, not when it is
 * bound, so it can be set after binding.
 */
package com.briritia.farfor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briritia.farfor.models.Language;
import com.briritia.farfor.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import ru.farfor.R;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private OnItemClickListener<Language> onItemClickListener;
    private List<Language> languages = new ArrayList<>();


    /**
     * Starts with an empty list, so getItemCount returns zero until setLanguages supplies entries.
     */
    public LanguageAdapter() {
        languages = new ArrayList<>();
    }

    public LanguageAdapter(List<Language> languages) {
        this.languages = languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The second argument is true only for the final position: with 3 languages, position 2
        // gives 3 - 1 == 2.
        viewHolder.bind(languages.get(i), languages.size() - 1 == i);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Language> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View root;
        ImageView imageView;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.text);
        }

        private void bind(final Language language, boolean isLast) {
            // A new click handler is attached on every bind, so after recycling the row always
            // reports the language it now shows.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(language);
                }
            });
            name.setText(language.getLanguage());
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything taken from the Language.
        return position;
    }
}
