package com.netflix.cl.model;

/**
 * The commands a selection carries out.
 */
public enum CommandValue {
    LearnMoreCommand,
    PlayGameCommand,
    ResumeGameCommand
}
