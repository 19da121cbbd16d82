package com.cyvalio.sdk.core.bean;

/**
 * The session of an account request (verify code, login, register, one-key login), handed by
 * ServerApi to AdIdReporter with the request.
 */
public class LoginSessionInfo {
}
