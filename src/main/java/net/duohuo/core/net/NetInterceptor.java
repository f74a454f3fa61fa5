/*
 * Hook the application binds in Ioc to decorate every Net request: Net calls intercept just before
 * sending, and the interceptor adds what each request needs (the common headers) through
 * net.header(...). Headers the caller set on the request itself take precedence.
 */
package net.duohuo.core.net;

public interface NetInterceptor {

    void intercept(Net net);
}
