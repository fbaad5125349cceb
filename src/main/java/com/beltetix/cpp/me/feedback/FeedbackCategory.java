/*
 * Holds feedback choices as a named category with a list of types, where each type carries an id,
 * a display name and a mutable selected flag that OneFeedbackTypeAdapter flips on click and reads
 * to pick a background.
 */
package com.beltetix.cpp.me.feedback;

import androidx.annotation.Nullable;

import java.util.List;

public class FeedbackCategory {

    public static class FeedbackType {

        public int id;

        public String name;

        public boolean selected;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public String name;
    public List<FeedbackType> types;

    public String getName() {
        return name;
    }

    @Nullable
    public List<FeedbackType> getTypes() {
        return types;
    }
}
