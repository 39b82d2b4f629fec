package com.bralevio.v2.model;

/** module "trdLogin" JSON; its readers add the fields they read */
public class TrdLoginEntity {
}
