// Stand-in for the TUTK SDK's St_AVServStartInConfig (com.tutk.IOTC): avServStartEx's input.
package com.tutk.IOTC;

public class St_AVServStartInConfig {
    public int iotc_session_id, iotc_channel_id, timeout_sec, resend, security_mode, server_type, dtls_cipher_suites;
    public AVAPIs.avPasswordAuthFn password_auth;
    public AVAPIs.avTokenAuthFn token_auth;
    public AVAPIs.avTokenRequestFn token_request;
    public AVAPIs.avTokenDeleteFn token_delete;
    public AVAPIs.avIdentityArrayRequestFn identity_array_request;
    public AVAPIs.avAbilityRequestFn ability_request;
    public AVAPIs.avChangePasswordRequestFn change_password_request;
    public AVAPIs.avJsonCtrlRequestFn json_request;
}
