/*
 * Value object for a named banner with an image URL and an enable flag. Equality and hashing use
 * all three fields.
 */
package com.briritia.farfor.models;

@Deprecated
public class Banner {

    private String name;
    private String image_url;
    /**
     * Boxed Boolean, so enable may be null, and equals and hashCode treat null as its own value.
     */
    private Boolean enable;

    public Banner(String name, String image_url, Boolean enable) {
        this.name = name;
        this.image_url = image_url;
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Banner banner = (Banner) o;

        // Each field is compared null-safely: two nulls match, while a null and a non-null do not.
        if (name != null ? !name.equals(banner.name) : banner.name != null) return false;
        if (image_url != null ? !image_url.equals(banner.image_url) : banner.image_url != null)
            return false;
        return enable != null ? enable.equals(banner.enable) : banner.enable == null;

    }

    @Override
    public int hashCode() {
        // Combines the field hashes with multiplier 31, using 0 for null. For example, name null,
        // url null and enable true give 31*(31*0+0)+1231 = 1231.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (image_url != null ? image_url.hashCode() : 0);
        result = 31 * result + (enable != null ? enable.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns only the name, which is null when no name is set.
        return name;
    }
}
