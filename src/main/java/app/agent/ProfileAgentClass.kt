package app.agent

import com.netflix.mediaclient.service.Agent

/**
 * The agent holding the device's profile settings ([DeviceInfoAgent]).
 */
interface ProfileAgentClass : Agent
