/*
 * Declares a type with no fields or methods of its own.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class RequestResponseData {
}
