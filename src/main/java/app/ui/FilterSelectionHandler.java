package app.ui;

import com.bralevio.v2.model.MediaFilterEntity;

import app.dialog.MediaFilterDialog;

/** Told by MediaFilterDialog when a choice is made in one of its five rows. */
public interface FilterSelectionHandler extends MediaFilterDialog.FilterListener {
    /** The current choice of every row (null where none was made). */
    void onFilterChanged(MediaFilterEntity.FilterItemEntity type, MediaFilterEntity.FilterItemEntity classify,
                         MediaFilterEntity.FilterItemEntity area, MediaFilterEntity.FilterItemEntity year,
                         MediaFilterEntity.FilterItemEntity sort);

    /** kind is the row ("type", "classify", "area", "year" or "sort"), position the chosen item. */
    void onFilterPositionChanged(String kind, int position);
}
