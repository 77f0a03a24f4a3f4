package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.LoginDto;
import com.allevex.android.network.service.IBaseService;

/**
 * One login call serves both sitters and parents. The LoginDto arrives only through the listener,
 * never as a return value.
 */
public interface ILoginService extends IBaseService {

    /**
     * Connexion à l'application pour les babysitters ou les parents.
     *
     * @param email mail de connexion de l'utilisateur
     * @param pass  mot de passe de connexion de l'utilisateur
     */
    void login(String email, String pass, String facebookId, IRequestListener<LoginDto> requestListener);
}
