package ru.lorlatia.ui.tournaments;

/**
 * Tells the shared load-view callbacks which of the two tournament lists an event belongs to.
 */
public enum TournamentsType {
    CURRENT,
    ENDED
}
