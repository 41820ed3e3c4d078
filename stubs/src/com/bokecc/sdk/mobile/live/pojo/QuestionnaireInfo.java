package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's QuestionnaireInfo: a questionnaire a room publishes (the stand-in's rooms publish none).
 */
public class QuestionnaireInfo {
}
