package com.bralevio.v2.model;

/** success body of /api/user/logout; nothing in it is read */
public class SuccessCommon {
}
