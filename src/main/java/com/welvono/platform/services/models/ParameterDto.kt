package com.welvono.platform.services.models

/** Read as a whole by Gson; no field of it is used. */
class ParameterDto
