/*
 * Realm-stored language record keyed by id, with Lombok generating accessors, equality and
 * toString; it is filled either field by field or from a network DTO.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.LanguageDto;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Language extends RealmObject {

    @PrimaryKey
    private Long id;

    private String name;

    private Date createdAt;

    private Date updatedAt;

    public Language() {
    }

    /**
     * Copies id, name and both timestamps from the DTO as-is, so a null id in the DTO becomes a
     * null primary key.
     */
    public Language(LanguageDto languageDto) {
        setId(languageDto.getId());
        setName(languageDto.getName());
        setCreatedAt(languageDto.getCreatedAt());
        setUpdatedAt(languageDto.getUpdatedAt());
    }

}
