/*
 * A language entry as Gson reads it from the API, with its name translations; equality and hashing
 * rest on the id.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class LanguageDto extends ErrorDto {
    private Long id;
    private String name;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("name_translations")
    private NameTranslationsDto nameTranslations;

    /**
     * Equal by id (and the error fields), like ServiceDto, so list contains() matches a language
     * from another request.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LanguageDto that = (LanguageDto) o;

        // Needs a non-null id on this side: it is a boxed Long, so a null id here throws instead
        // of comparing.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Built from the same parts equals compares, so equal languages hash alike.
        result = 31 * result + id.hashCode();
        return result;
    }
}
