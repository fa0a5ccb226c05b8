package app.amount;

import e.b.a.i.d_2;
import e.b.a.i.e_2;
import e.b.a.i.h_2;
import e.b.a.i.i_2;
import e.b.a.i.l;
import e.b.a.i.m;
import e.b.a.i.n;
import e.b.a.i.o;
import e.b.a.i.p;
import e.b.a.i.q;
import e.b.a.i.s.f_2;
import e.b.a.i.s.g_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GraphQL subscription "SubscribeAmountMessage".
 */
public final class SubscribeAmountSubscription implements q {
    /**
     * The query text and the hash from b() must change together; the three variable names here
     * must match the argument maps and the variable writer below.
     */
    public static final String OPERATION_DEFINITION =
        "subscription SubscribeAmountMessage($platform:String!, $appID:String!, $userID:String!) {\n"
                + "  SubscribeAmountMessage(platform:$platform, appID:$appID, userID:$userID) {\n"
                + "    __typename\n"
                + "    response {\n"
                + "      __typename\n"
                + "      status\n"
                + "      errMsg\n"
                + "    }\n"
                + "    amount\n"
                + "  }\n"
                + "}";

    public static final i_2 operationName = new i_2() {
        @Override
        public String a() {
            return "SubscribeAmountMessage";
        }
    };

    private final SubscribeAmountVariables variables;

    /**
     * All three variables are declared non-null (String!) in the query, so each is checked here
     * before the variables object is built; the first null argument found fails.
     */
    public SubscribeAmountSubscription(String platform, String appID, String userID) {
        g_2.b(platform, "platform == null");
        g_2.b(appID, "appID == null");
        g_2.b(userID, "userID == null");
        variables = new SubscribeAmountVariables(platform, appID, userID);
    }

    @Override
    public String d() {
        return OPERATION_DEFINITION;
    }

    @Override
    public String b() {
        // This is the hash identifying OPERATION_DEFINITION, and it is regenerated whenever the
        // query changes.
        return "9c9a4a3404e7fea5b0c45ac6ee842b8ff549f4054380d8fbb6f4b8104269f371";
    }

    @Override
    public SubscribeAmountVariables f() {
        return variables;
    }

    @Override
    public m<SubscribeAmountData> c() {
        return new SubscribeAmountData.SubscribeAmountDataMapper();
    }

    @Override
    public Object e(h_2.a data) {
        // The cast relies on the data having been produced by the mapper from c().
        return this.postProcess((SubscribeAmountData)data);
    }

    /**
     * Post-processing hook for the response data; returns the given data unchanged.
     */
    public SubscribeAmountData postProcess(SubscribeAmountData data) {
        return data;
    }

    @Override
    public i_2 a() {
        return operationName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String platform;

        private String appID;

        private String userID;

        Builder() {
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setAppId(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder setUserId(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * The nulls are checked in declaration order, so with several setters left unset the error
         * names platform first.
         */
        public SubscribeAmountSubscription build() {
            g_2.b(platform, "platform == null");
            g_2.b(appID, "appID == null");
            g_2.b(userID, "userID == null");
            return new SubscribeAmountSubscription(platform, appID, userID);
        }
    }

    public static class SubscribeAmountData implements h_2.a {
        final SubscribeAmountMessage subscribeAmountMessage;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        static final l[] FIELDS;

        static {
            // Each argument is bound to the operation variable of the same name; the sizes passed
            // in are capacity hints for three arguments and two entries per descriptor.
            f_2 arguments = new f_2<>(3);
            f_2 platformVariable = new f_2<>(2);
            platformVariable.b("kind", "Variable");
            platformVariable.b("variableName", "platform");
            arguments.b("platform", platformVariable.a());
            f_2 appIdVariable = new f_2<>(2);
            appIdVariable.b("kind", "Variable");
            appIdVariable.b("variableName", "appID");
            arguments.b("appID", appIdVariable.a());
            f_2 userIdVariable = new f_2<>(2);
            userIdVariable.b("kind", "Variable");
            userIdVariable.b("variableName", "userID");
            arguments.b("userID", userIdVariable.a());
            FIELDS = new l[] {
                l.f("SubscribeAmountMessage", "SubscribeAmountMessage", arguments.a(), true, Collections.emptyList())
            };
        }

        public SubscribeAmountData(SubscribeAmountMessage subscribeAmountMessage) {
            this.subscribeAmountMessage = subscribeAmountMessage;
        }

        @Override
        public n a() {
            return new n() {
                @Override
                public void a(p writer) {
                    // A null message is written as an explicit null, in line with the nullable
                    // field definition.
                    writer.d(FIELDS[0], subscribeAmountMessage != null ? subscribeAmountMessage.marshaller() : null);
                }
            };
        }

        public SubscribeAmountMessage getSubscribeAmountMessage() {
            return this.subscribeAmountMessage;
        }

        @Override public String toString() {
            if (stringCache == null) {
                stringCache = "Data{"
                  + "SubscribeAmountMessage=" + subscribeAmountMessage
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SubscribeAmountData) {
                SubscribeAmountData that = (SubscribeAmountData) o;
                return ((this.subscribeAmountMessage == null) ? (that.subscribeAmountMessage == null) : this.subscribeAmountMessage.equals(that.subscribeAmountMessage));
            }
            return false;
        }

        @Override public int hashCode() {
            // The lazy hash is safe to race: the fields are final, so any thread computes the same
            // value, and the flag is written after the value.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (subscribeAmountMessage == null) ? 0 : subscribeAmountMessage.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SubscribeAmountDataMapper implements m<SubscribeAmountData> {
        final SubscribeAmountMessage.SubscribeAmountMessageMapper subscribeAmountMessageMapper = new SubscribeAmountMessage.SubscribeAmountMessageMapper();

        @Override
        public SubscribeAmountData a(o reader) {
            final SubscribeAmountMessage subscribeAmountMessage = reader.a(FIELDS[0], new o.c_2<SubscribeAmountMessage>() {
                @Override
                public SubscribeAmountMessage a(o reader) {
                    return subscribeAmountMessageMapper.a(reader);
                }
            });
            return new SubscribeAmountData(subscribeAmountMessage);
        }
    }
}

    public static class SubscribeAmountMessage {
        final String typename;

        final SubscribeAmountResponse response;

        /**
         * The amount stays the string the server sent; it is not parsed, so formatting and
         * precision are whatever the server returned.
         */
        final String amount;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        /**
         * The array is indexed positionally by the marshaller and the mapper: 0 is __typename, 1
         * is response, 2 is amount.
         */
        static final l[] FIELDS = {
            l.g("__typename", "__typename", null, false, Collections.emptyList()),
        l.f("response", "response", null, true, Collections.emptyList()),
        l.g("amount", "amount", null, true, Collections.emptyList())
        };

        public SubscribeAmountMessage(String typename, SubscribeAmountResponse response, String amount) {
            // __typename is mandatory, so a response missing it fails here instead of later in
            // equals or hashCode.
            g_2.b(typename, "__typename == null");
            this.typename = typename;
            this.response = response;
            this.amount = amount;
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], typename);
                    writer.d(FIELDS[1], response != null ? response.marshaller() : null);
                    writer.c(FIELDS[2], amount);
                }
            };
        }

        public String getAmount() {
            return this.amount;
        }

        @Override public String toString() {
            if (stringCache == null) {
                stringCache = "SubscribeAmountMessage{"
                  + "__typename=" + typename + ", "
                  + "response=" + response + ", "
                  + "amount=" + amount
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SubscribeAmountMessage) {
                SubscribeAmountMessage that = (SubscribeAmountMessage) o;
                return this.typename.equals(that.typename) 
                  && ((this.response == null) ? (that.response == null) : this.response.equals(that.response)) 
                  && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount));
            }
            return false;
        }

        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (response == null) ? 0 : response.hashCode();
                // Each field folds in as h = h * 1000003 ^ fieldHash, and null fields contribute
                // 0.
                h *= 1000003;
                h ^= (amount == null) ? 0 : amount.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SubscribeAmountMessageMapper implements m<SubscribeAmountMessage> {
        final SubscribeAmountResponse.SubscribeAmountResponseMapper responseMapper = new SubscribeAmountResponse.SubscribeAmountResponseMapper();

        @Override
        public SubscribeAmountMessage a(o reader) {
            final String typename = reader.d(FIELDS[0]);
            final SubscribeAmountResponse response = reader.a(FIELDS[1], new o.c_2<SubscribeAmountResponse>() {
                @Override
                public SubscribeAmountResponse a(o reader) {
                    return responseMapper.a(reader);
                }
            });
            // Reads must follow the FIELDS order: typename, then the nested response, then amount.
            final String amount = reader.d(FIELDS[2]);
            return new SubscribeAmountMessage(typename, response, amount);
        }
    }
}

    public static class SubscribeAmountResponse {
        final String typename;

        final Integer status;

        final String errorMessage;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        /**
         * This is the same layout as the save mutation's response: positions 0 to 2 are
         * __typename, status and errMsg, with status typed as an integer.
         */
        static final l[] FIELDS = {
            l.g("__typename", "__typename", null, false, Collections.emptyList()),
        l.d("status", "status", null, true, Collections.emptyList()),
        l.g("errMsg", "errMsg", null, true, Collections.emptyList())
        };

        public SubscribeAmountResponse(String typename, Integer status, String errorMessage) {
            g_2.b(typename, "__typename == null");
            this.typename = typename;
            this.status = status;
            this.errorMessage = errorMessage;
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], typename);
                    writer.a(FIELDS[1], status);
                    writer.c(FIELDS[2], errorMessage);
                }
            };
        }

        @Override public String toString() {
            if (stringCache == null) {
                stringCache = "Response{"
                  + "__typename=" + typename + ", "
                  + "status=" + status + ", "
                  + "errMsg=" + errorMessage
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SubscribeAmountResponse) {
                SubscribeAmountResponse that = (SubscribeAmountResponse) o;
                return this.typename.equals(that.typename) 
                  && ((this.status == null) ? (that.status == null) : this.status.equals(that.status)) 
                  && ((this.errorMessage == null) ? (that.errorMessage == null) : this.errorMessage.equals(that.errorMessage));
            }
            return false;
        }

        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                h *= 1000003;
                h ^= (errorMessage == null) ? 0 : errorMessage.hashCode();
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }public static final class SubscribeAmountResponseMapper implements m<SubscribeAmountResponse> {
        @Override
        public SubscribeAmountResponse a(o reader) {
            final String typename = reader.d(FIELDS[0]);
            // A missing status gives null, not 0, so callers must not unbox it without checking.
            final Integer status = reader.b(FIELDS[1]);
            final String errorMessage = reader.d(FIELDS[2]);
            return new SubscribeAmountResponse(typename, status, errorMessage);
        }
    }

    }

    public static final class SubscribeAmountVariables extends h_2.b_2 {
        private final String platform;

        private final String appID;

        private final String userID;

        /**
         * The insertion order of platform, appID and userID is kept; the map is transient and is
         * filled only in the constructor.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        SubscribeAmountVariables(String platform, String appID, String userID) {
            this.platform = platform;
            this.appID = appID;
            this.userID = userID;
            this.valueMap.put("platform", platform);
            this.valueMap.put("appID", appID);
            this.valueMap.put("userID", userID);
        }

        @Override
        public Map<String, Object> b() {
            // The returned view is read-only, so the variables cannot be changed through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public d_2 a() {
            return new d_2() {
                @Override
                public void a(e_2 writer) {
                    // The names must match the $platform, $appID and $userID declarations in
                    // OPERATION_DEFINITION, including the capitalisation of appID and userID.
                    writer.a("platform", platform);
                    writer.a("appID", appID);
                    writer.a("userID", userID);
                }
            };
        }
    }
}
