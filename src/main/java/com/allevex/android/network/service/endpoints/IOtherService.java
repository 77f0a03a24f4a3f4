package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.service.IBaseService;

import java.util.List;

/**
 * Calls that belong to neither one parent nor one sitter. Each returns void and reports through
 * its listener. recover answers with an ErrorDto rather than a user object.
 */
public interface IOtherService extends IBaseService {

    /**
     * Récupère la liste des langues proposées par l'application.
     */
    void getLanguages(IRequestListener<List<LanguageDto>> requestListener);

    /**
     * Récupère la liste des services proposés par les babysitters
     */
    void getServices(IRequestListener<List<ServiceDto>> requestListener);

    /**
     * Déclenche l'envoi d'un mail pour retrouver son mot de passe
     *
     * @param mail mail du parent ou babysitter
     */
    void recover(String mail, IRequestListener<ErrorDto> requestListener);
}
