/*
 * Realm-stored service record keyed by id, with Lombok generating accessors, equality and
 * toString, and an optional admin id.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.ServiceDto;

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
public class Service extends RealmObject {

    @PrimaryKey
    private Long id;

    private String name;

    private Long adminId;

    private Date createdAt;

    private Date updatedAt;

    public Service() {
    }

    /**
     * Copies the DTO's fields as-is; adminId is a boxed Long, so a null from the DTO is kept.
     */
    public Service(ServiceDto serviceDto) {
        setId(serviceDto.getId());
        setName(serviceDto.getName());
        setAdminId(serviceDto.getAdminId());
        setCreatedAt(serviceDto.getCreatedAt());
        setUpdatedAt(serviceDto.getUpdatedAt());
    }

}
