/*
 * Contract for a mapper that takes an HttpRequest and returns a transformed HttpRequest.
 */
package interceptor;

import app.http.HttpRequest;

import app.functions.Mapper;

public interface RequestInterceptor extends Mapper {
    HttpRequest transform(HttpRequest request);
}
