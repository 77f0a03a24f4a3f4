package com.allevex.android.network.service;

/**
 * Common type of the services NetworkFactory hands out.
 */
public interface IBaseService {
}
