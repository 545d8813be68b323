/*
 * Every position lookup walks the sections from the start through the subclass's count and header
 * methods. That makes item counts, view types and binding cost time linear in the number of
 * sections. It also means the counts must already match the data when a notify call is made. No
 * footer row is ever added, whatever doesSectionHaveFooter returns, and headers are always created
 * and bound with user type 0.
 */
package com.lanmedor.core.ui.customview.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over sections: each section shows an optional header row, then its
 * items. Subclasses give the counts and make and bind the header and item holders; adapter
 * positions are mapped to a section and an index within it.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /** A view type holds the row kind in its low byte and the subclass's user type above it. */
    private static final int USER_TYPE_SHIFT = 8;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public abstract boolean doesSectionHaveHeader(int sectionIndex);

    /** Sections end with their last item; subclasses state that they have no footer. */
    public abstract boolean doesSectionHaveFooter(int sectionIndex);

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    /** The adapter position of the section's first row (its header, or else its first item). */
    private int getSectionStart(int sectionIndex) {
        // Consider sections of header plus 2 items, header plus 0 items, and no header plus 3
        // items. Section 2 starts at 3 + 1 = 4. Passing the section count gives the total row
        // count, 7, which getItemCount uses.
        int position = 0;
        for (int i = 0; i < sectionIndex; i++) {
            position += (doesSectionHaveHeader(i) ? 1 : 0) + getNumberOfItemsInSection(i);
        }
        return position;
    }

    /** {section, index within it (-1 for the header)} for an adapter position. */
    private int[] locate(int position) {
        // Each section's row count is subtracted until the position falls inside one. With the
        // sections above, position 3 is section 1's header (index -1) and position 5 is item 1 of
        // section 2. Any position at or past the total throws.
        for (int section = 0; section < getNumberOfSections(); section++) {
            int header = doesSectionHaveHeader(section) ? 1 : 0;
            int rows = header + getNumberOfItemsInSection(section);
            if (position < rows) return new int[]{section, position - header};
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @Override
    public int getItemCount() {
        return getSectionStart(getNumberOfSections());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) return TYPE_HEADER;
        // The shift binds tighter than |, so user type 2 gives 1 | 512 = 513, and
        // onCreateViewHolder gets 2 back with >> 8. Negative user types would also change the low
        // byte.
        return TYPE_ITEM | getSectionItemUserType(at[0], at[1]) << USER_TYPE_SHIFT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = viewType >> USER_TYPE_SHIFT;
        // Only the low byte chooses the header or item factory; the remaining bits are passed on
        // unchanged as the user type.
        if ((viewType & 0xff) == TYPE_HEADER) return onCreateHeaderViewHolder(parent, userType);
        return onCreateItemViewHolder(parent, userType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] at = locate(position);
        // The holder's class, not the position, chooses the bind path. Item rows rely on the cast
        // to ItemViewHolder, which matches what onCreateItemViewHolder returns.
        if (holder instanceof HeaderViewHolder) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, at[0], 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, at[0], at[1], getSectionItemUserType(at[0], at[1]));
        }
    }

    /** Every section may have changed, in number as well as in content. */
    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    public void notifySectionDataSetChanged(int sectionIndex) {
        // This announces the section's current rows as changed in place. Rows added to or removed
        // from the section are not reported by this range, so its size must not have changed since
        // the last notify.
        int header = doesSectionHaveHeader(sectionIndex) ? 1 : 0;
        notifyItemRangeChanged(getSectionStart(sectionIndex), header + getNumberOfItemsInSection(sectionIndex));
    }

    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        // itemIndex is offset past the section's header: with the sections above, item 0 of
        // section 1 is at position 3 + 1 = 4.
        int header = doesSectionHaveHeader(sectionIndex) ? 1 : 0;
        notifyItemChanged(getSectionStart(sectionIndex) + header + itemIndex);
    }
}
