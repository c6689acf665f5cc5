/*
 * Represents a group of choices attached to a product: its options or sub-products, selection
 * limits, the ids currently selected and display flags. Gson reads it, and callers then copy and
 * edit it. Copies come from the copy constructor or withSelected, and the setters replace lists in
 * place, so the selection and the dirty flag change over a modifier's life. Equality and hashing
 * depend only on the id and the set of selected ids, so two modifiers with the same choices in a
 * different order count as one. Modifiers, options and sub-products each sort ascending by their
 * sort field.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductModifier implements Serializable, Comparable {
    @SerializedName("id")
    private String id;

    @SerializedName("sort")
    private int sort;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("minSelect")
    private int minOptionSelectionCount;

    /**
     * A missing maxSelect key leaves this at 1, while a missing minSelect key leaves the count
     * above at 0.
     */
    @SerializedName("maxSelect")
    private int maxOptionSelectionCount = 1;

    @SerializedName("options")
    private List<ModifierOption> options;

    @SerializedName("selected")
    private List<String> selected;

    @SerializedName("products")
    private List<ModifierProduct> products;

    @SerializedName("bundle")
    private boolean isBundleModifier;

    @SerializedName("allowQuantitySelect")
    private boolean allowQuantitySelect;

    @SerializedName("isCollapsed")
    private boolean isCollapsedByDefault;

    /**
     * It has no annotation but is not transient, so by default Gson reads and writes it under its
     * field name and Java serialization carries it; the copy constructor copies it, but equals and
     * hashCode leave it out.
     */
    private boolean dirty;

    // Lets Gson run the field initializers when it builds a modifier from JSON.
    private ProductModifier() {
    }


    /**
     * Builds a shallow copy: each list is a fresh ArrayList, so adding or removing items in the
     * copy leaves the source alone, but the ModifierOption and ModifierProduct objects inside are
     * shared, so setters on them show in both. Reading the source through its getters turns a null
     * list into an empty one, so a copy never holds null lists.
     */
    public ProductModifier(ProductModifier modifier) {
        this.id = modifier.id;
        this.sort = modifier.sort;
        this.title = modifier.title;
        this.description = modifier.description;
        this.minOptionSelectionCount = modifier.minOptionSelectionCount;
        this.maxOptionSelectionCount = modifier.maxOptionSelectionCount;
        this.options = new ArrayList<>();
        this.options.addAll(modifier.getOptions());
        this.selected = new ArrayList<>();
        this.selected.addAll(modifier.getSelected());
        this.products = new ArrayList<>();
        this.products.addAll(modifier.getProducts());
        this.isBundleModifier = modifier.isBundleModifier;
        this.allowQuantitySelect = modifier.allowQuantitySelect;
        this.isCollapsedByDefault = modifier.isCollapsedByDefault;
        this.dirty = modifier.dirty;
    }

    // copy with a new selection list
    public final ProductModifier withSelected(List<String> selected) {
        ProductModifier m = new ProductModifier(this);
        // The given list is copied, so later changes to the caller's list do not reach the new
        // modifier; a null stays null, and getSelected then reports it as empty.
        m.selected = selected == null ? null : new ArrayList<>(selected);
        return m;
    }

    public final String getId() {
        return id;
    }

    public final boolean getCollapsedByDefault() {
        return isCollapsedByDefault;
    }

    @Override
    public final int compareTo(Object o) {
        return Integer.compare(sort, ((ProductModifier) o).sort);
    }

    public final int getMaxOptionSelectionCount() {
        // Negative limits from the JSON are clamped to 0, so maxSelect -1 reads as 0;
        // getMinOptionSelectionCount applies the same floor.
        return Math.max(0, maxOptionSelectionCount);
    }

    public final int getMinOptionSelectionCount() {
        return Math.max(0, minOptionSelectionCount);
    }

    /**
     * Two modifiers are equal when their ids match, their selections have the same size, and
     * CollectionsKt.toSet gives equal results for both selections. Sort, title and options play no part. Any
     * other object falls back to super.equals.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ProductModifier) {
            ProductModifier m = (ProductModifier) o;
            // The size check plus the set comparison make ["a","a"] and ["a","b"] differ (sets {a}
            // and {a,b}), while ["a","a","b"] and ["a","b","b"] are equal, since both have size 3
            // and the set {a,b}.
            return m.id.equals(this.id) && m.getSelected().size() == this.getSelected().size()
                    && CollectionsKt.toSet(m.getSelected()).equals(CollectionsKt.toSet(this.getSelected()));
        } else return super.equals(o);
    }

    @Override
    public final int hashCode() {
        // Built from the same id and selection set as equals, so equal modifiers hash alike; set
        // hashes ignore order, and a null id adds 0. Because setSelected changes the selection and
        // so the hash, a modifier held in a HashSet or used as a HashMap key must not have its
        // selection replaced while it is there.
        return 31 * (id == null ? 0 : id.hashCode()) + CollectionsKt.toSet(getSelected()).hashCode();
    }


    public final List<ModifierOption> getOptions() {
        // A null list comes back as Collections.emptyList, which rejects adds, so callers cannot
        // add through this getter when nothing was loaded; the same holds for getProducts and
        // getSelected.
        return options == null ? Collections.emptyList() : options;
    }

    public final List<ModifierProduct> getProducts() {
        return products == null ? Collections.emptyList() : products;
    }

    public final List<String> getSelected() {
        return selected == null ? Collections.emptyList() : selected;
    }

    public final String getTitle() {
        return title;
    }


    public final boolean getBundleModifier() {
        return isBundleModifier;
    }

    public final boolean getDirty() {
        return dirty;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * modifier; setProducts and setSelected work the same way.
     */
    public final void setOptions(ArrayList options) {
        this.options = options;
    }

    public final void setProducts(ArrayList products) {
        this.products = products;
    }

    public final void setSelected(ArrayList selected) {
        this.selected = selected;
    }



    /** True when the modifier offers nothing to pick: none of its options or products is active. */
    public final boolean isHidden() {
        // Null and empty lists both count as offering nothing, and since options and sub-products
        // stay active when the JSON omits the key, only items marked inactive can hide the
        // modifier; for example, two inactive options and no products give true.
        if (options != null) {
            for (ModifierOption option : options) {
                if (option.getActive()) return false;
            }
        }
        if (products != null) {
            for (ModifierProduct product : products) {
                if (product.getActive()) return false;
            }
        }
        return true;
    }

    /** Whether the modifier's options show open when it is first listed. */
    public final boolean isExpandedByDefault() {
        return !isCollapsedByDefault;
    }

    public final boolean getAllowQuantitySelect() {
        return allowQuantitySelect;
    }


    /**
     * One selectable choice of a modifier, with its price, image, preselected flag and optional
     * nutrition; active starts true and stays true when the key is absent, because Gson uses the
     * implicit constructor.
     */
    public static class ModifierOption implements Serializable, Comparable {
        @SerializedName("id")
        private String id;

        @SerializedName("active")
        private boolean active = true;

        @SerializedName("sort")
        private int sort;

        @SerializedName("title")
        private String title;

        @SerializedName("price")
        private double price;

        @SerializedName("selected")
        private boolean selected;

        @SerializedName("imageUrl")
        private String image;

        @SerializedName("nutrition")
        private List<MenuV4Product.Nutrition> providedNutritionalInformation;

        /**
         * No JSON key is declared for this field; setNutritionInfoPart fills it.
         */
        private MenuV4Product.Nutrition.NutritionInfoPart nutritionInfoPart;

        public final boolean getActive() {
            return active;
        }

        public final MenuV4Product.Nutrition.NutritionInfoPart getNutritionInfoPart() {
            return nutritionInfoPart;
        }

        public final String getId() {
            return id;
        }

        @Override
        public final int compareTo(Object o) {
            return Integer.compare(sort, ((ModifierOption) o).sort);
        }

        public final String getImage() {
            return image;
        }

        public final double getPrice() {
            return price;
        }

        public final List<MenuV4Product.Nutrition> getProvidedNutritionalInformation() {
            return providedNutritionalInformation;
        }

        public final String getTitle() {
            return title == null ? "" : title;
        }

        public final boolean getSelected() {
            return selected;
        }

        public final void setNutritionInfoPart(MenuV4Product.Nutrition.NutritionInfoPart part) {
            nutritionInfoPart = part;
        }

        public final void clearProvidedNutritionalInformation() {
            // After this, getProvidedNutritionalInformation returns null, not an empty list.
            providedNutritionalInformation = null;
        }

    }


    /**
     * A product offered as a choice inside a modifier; unlike active, available has no
     * initializer, so an absent key leaves it false.
     */
    public static class ModifierProduct implements Serializable, Comparable {
        @SerializedName(value = "id")
        private String id;

        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "categoryId")
        private String categoryId;

        @SerializedName(value = "sort")
        private int sort;

        @SerializedName(value = "active")
        private boolean active = true;

        @SerializedName(value = "available")
        private boolean available;

        @SerializedName(value = "price")
        private double price;

        @SerializedName(value = "selected")
        private boolean selected;

        @SerializedName(value = "imageUrl")
        private String image;

        @SerializedName(value = "prepTimePadding")
        private Integer prepTimePadding;

        @SerializedName(value = "nutrition")
        private List<MenuV4Product.Nutrition> providedNutritionalInformation;

        private MenuV4Product.Nutrition.NutritionInfoPart nutritionInfoPart;

        public final boolean getActive() {
            return active;
        }

        public final MenuV4Product.Nutrition.NutritionInfoPart getNutritionInfoPart() {
            return nutritionInfoPart;
        }

        public final String getCategoryId() {
            return categoryId;
        }

        @Override
        public final int compareTo(Object o) {
            return Integer.compare(sort, ((ModifierProduct) o).sort);
        }

        public final String getId() {
            return id;
        }
        public final String getImage() {
            return image;
        }
        public final Integer getPrepTimePadding() {
            return prepTimePadding;
        }
        public final double getPrice() {
            return price;
        }
        public final List<MenuV4Product.Nutrition> getProvidedNutritionalInformation() {
            return providedNutritionalInformation;
        }
        public final String getTitle() {
            return title == null ? "" : title;
        }
        public final boolean getAvailable() {
            return available;
        }
        public final boolean getSelected() {
            return selected;
        }
        public final void setAvailable(boolean available) {
            this.available = available;
        }
        public final void setNutritionInfoPart(MenuV4Product.Nutrition.NutritionInfoPart part) {
            nutritionInfoPart = part;
        }
        public final void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
        public final void setImage(String image) {
            this.image = image;
        }

        public final void setPrepTimePadding(Integer prepTimePadding) {
            this.prepTimePadding = prepTimePadding;
        }
        public final void setPrice(Double val) {
            // Takes a boxed Double and unboxes it, so passing null throws NullPointerException.
            this.price = val;
        }
        public final void clearProvidedNutritionalInformation() {
            providedNutritionalInformation = null;
        }
        public final void setTitle(String title) {
            this.title = title;
        }
    }

}
