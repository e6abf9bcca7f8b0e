/*
 * Gathers the trace, messaging-token, auth ping and psychotroph calls into one contract.
 */
package com.zalreza.inabox.inabox.ServerConnection.Trace;

public interface ITraceServer extends Trace, Firebase, Auth, Psycho{

}
