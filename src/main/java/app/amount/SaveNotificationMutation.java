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
import e.b.a.i.s.f_2;
import e.b.a.i.s.g_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GraphQL mutation "SaveNotificationToken".
 */
public final class SaveNotificationMutation implements e.b.a.i.g_2 {
    /**
     * The text must stay byte-for-byte in step with the hash returned by b(); editing the query
     * without regenerating that hash makes the two disagree.
     */
    public static final String OPERATION_DEFINITION =
        "mutation SaveNotificationToken($token:String!) {\n"
                + "  SaveNotificationToken(token:$token) {\n"
                + "    __typename\n"
                + "    response {\n"
                + "      __typename\n"
                + "      status\n"
                + "      errMsg\n"
                + "    }\n"
                + "  }\n"
                + "}";

    public static final i_2 operationName = new i_2() {
        @Override
        public String a() {
            return "SaveNotificationToken";
        }
    };

    private final SaveNotificationVariables variables;

    public SaveNotificationMutation(String token) {
        // A null token is rejected here, so the variables object never holds a null token, even
        // when the constructor is called directly and the Builder is bypassed.
        g_2.b(token, "token == null");
        variables = new SaveNotificationVariables(token);
    }

    @Override
    public String d() {
        return OPERATION_DEFINITION;
    }

    @Override
    public String b() {
        // This is the hash that identifies OPERATION_DEFINITION; it is a 64-character hex string
        // and has to change whenever the query text changes.
        return "4da02d6ab45b1a54704f52310365407a682c8b8e473f9756af4275ac7472dbc1";
    }

    @Override
    public SaveNotificationVariables f() {
        return variables;
    }

    @Override
    public m<SaveNotificationData> c() {
        return new SaveNotificationData.SaveNotificationDataMapper();
    }

    @Override
    public Object e(h_2.a data) {
        // The cast assumes the data came from the mapper returned by c(); any other h_2.a
        // implementation passed here throws ClassCastException.
        return this.postProcess((SaveNotificationData)data);
    }

    /**
     * Post-processing hook for the response data; returns the given data unchanged.
     */
    public SaveNotificationData postProcess(SaveNotificationData data) {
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
        private String token;

        Builder() {
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public SaveNotificationMutation build() {
            // This check repeats the constructor's check so the error surfaces at build() when
            // setToken was never called or was given null.
            g_2.b(token, "token == null");
            return new SaveNotificationMutation(token);
        }
    }

    public static class SaveNotificationData implements h_2.a {
        final SaveNotificationToken saveNotificationToken;

        /**
         * The caches are volatile and lazily filled. Two threads may compute the same value at
         * once, which is harmless because every field is final.
         */
        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        static final l[] FIELDS;

        static {
            // The argument map says the field's "token" argument is taken from the operation
            // variable named "token" and is not a literal; the key and variableName must match the
            // $token declared in OPERATION_DEFINITION.
            f_2 arguments = new f_2<>(1);
            f_2 tokenVariable = new f_2<>(2);
            tokenVariable.b("kind", "Variable");
            tokenVariable.b("variableName", "token");
            arguments.b("token", tokenVariable.a());
            // FIELDS[0] is shared by the marshaller and the mapper, so both read and write the
            // same response key and arguments.
            FIELDS = new l[] {
                l.f("SaveNotificationToken", "SaveNotificationToken", arguments.a(), true, Collections.emptyList())
            };
        }

        public SaveNotificationData(SaveNotificationToken saveNotificationToken) {
            this.saveNotificationToken = saveNotificationToken;
        }

        @Override
        public n a() {
            return new n() {
                @Override
                public void a(p writer) {
                    // A null payload is written as null, not skipped, which matches the field
                    // being declared nullable.
                    writer.d(FIELDS[0], saveNotificationToken != null ? saveNotificationToken.marshaller() : null);
                }
            };
        }

        public SaveNotificationToken getSaveNotificationToken() {
            return this.saveNotificationToken;
        }

        @Override public String toString() {
            if (stringCache == null) {
                stringCache = "Data{"
                  + "SaveNotificationToken=" + saveNotificationToken
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SaveNotificationData) {
                SaveNotificationData that = (SaveNotificationData) o;
                return ((this.saveNotificationToken == null) ? (that.saveNotificationToken == null) : this.saveNotificationToken.equals(that.saveNotificationToken));
            }
            return false;
        }

        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                // Multiply-then-xor per field, starting from 1. With a null payload the result is
                // 1 * 1000003 ^ 0 = 1000003.
                h *= 1000003;
                h ^= (saveNotificationToken == null) ? 0 : saveNotificationToken.hashCode();
                hashCodeCache = h;
                // The flag is set after hashCodeCache, so a reader that sees the flag also sees
                // the stored hash. A tracked flag is used because a real hash of 0 could not
                // signal "not computed".
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SaveNotificationDataMapper implements m<SaveNotificationData> {
        final SaveNotificationToken.SaveNotificationTokenMapper saveNotificationTokenMapper = new SaveNotificationToken.SaveNotificationTokenMapper();

        @Override
        public SaveNotificationData a(o reader) {
            // The nested object is decoded by a sub-reader passed to the callback; a null field in
            // the response gives a null saveNotificationToken.
            final SaveNotificationToken saveNotificationToken = reader.a(FIELDS[0], new o.c_2<SaveNotificationToken>() {
                @Override
                public SaveNotificationToken a(o reader) {
                    return saveNotificationTokenMapper.a(reader);
                }
            });
            return new SaveNotificationData(saveNotificationToken);
        }
    }
}

    public static class SaveNotificationToken {
        final String typename;

        final SaveNotificationResponse response;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        /**
         * Order matters: the marshaller and mapper index this array by position, so 0 is
         * __typename and 1 is response.
         */
        static final l[] FIELDS = {
            l.g("__typename", "__typename", null, false, Collections.emptyList()),
        l.f("response", "response", null, true, Collections.emptyList())
        };

        public SaveNotificationToken(String typename, SaveNotificationResponse response) {
            // __typename is required, so the mapper throws if the server omits it. That is why
            // equals and hashCode can dereference typename without a null check.
            g_2.b(typename, "__typename == null");
            this.typename = typename;
            this.response = response;
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], typename);
                    writer.d(FIELDS[1], response != null ? response.marshaller() : null);
                }
            };
        }

        public SaveNotificationResponse getResponse() {
            return this.response;
        }

        @Override public String toString() {
            if (stringCache == null) {
                stringCache = "SaveNotificationToken{"
                  + "__typename=" + typename + ", "
                  + "response=" + response
                  + "}";
            }
            return stringCache;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SaveNotificationToken) {
                SaveNotificationToken that = (SaveNotificationToken) o;
                return this.typename.equals(that.typename) 
                  && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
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
                hashCodeCache = h;
                hashCodeComputed = true;
            }
            return hashCodeCache;
        }


    public static final class SaveNotificationTokenMapper implements m<SaveNotificationToken> {
        final SaveNotificationResponse.SaveNotificationResponseMapper responseMapper = new SaveNotificationResponse.SaveNotificationResponseMapper();

        @Override
        public SaveNotificationToken a(o reader) {
            final String typename = reader.d(FIELDS[0]);
            final SaveNotificationResponse response = reader.a(FIELDS[1], new o.c_2<SaveNotificationResponse>() {
                @Override
                public SaveNotificationResponse a(o reader) {
                    return responseMapper.a(reader);
                }
            });
            return new SaveNotificationToken(typename, response);
        }
    }
}

    public static class SaveNotificationResponse {
        final String typename;

        final Integer status;

        final String errorMessage;

        private transient volatile String stringCache;
        private transient volatile int hashCodeCache;
        private transient volatile boolean hashCodeComputed;

        /**
         * Positions 0 to 2 are __typename, status and errMsg, and both the marshaller and the
         * mapper below rely on that order. Status is read and written as an integer, while errMsg
         * maps to the field errorMessage.
         */
        static final l[] FIELDS = {
            l.g("__typename", "__typename", null, false, Collections.emptyList()),
        l.d("status", "status", null, true, Collections.emptyList()),
        l.g("errMsg", "errMsg", null, true, Collections.emptyList())
        };

        public SaveNotificationResponse(String typename, Integer status, String errorMessage) {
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

        public Integer getStatus() {
            return this.status;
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
            if (o instanceof SaveNotificationResponse) {
                SaveNotificationResponse that = (SaveNotificationResponse) o;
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
        }public static final class SaveNotificationResponseMapper implements m<SaveNotificationResponse> {
        @Override
        public SaveNotificationResponse a(o reader) {
            final String typename = reader.d(FIELDS[0]);
            // Status is boxed, so an absent or null status stays null and is not turned into 0.
            final Integer status = reader.b(FIELDS[1]);
            final String errorMessage = reader.d(FIELDS[2]);
            return new SaveNotificationResponse(typename, status, errorMessage);
        }
    }

    }

    public static final class SaveNotificationVariables extends h_2.b_2 {
        private final String token;

        /**
         * The insertion-ordered map keeps variable order stable. It is transient, so it is rebuilt
         * only by the constructor and not restored by serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        SaveNotificationVariables(String token) {
            this.token = token;
            this.valueMap.put("token", token);
        }

        @Override
        public Map<String, Object> b() {
            // Callers get a read-only view, so the variables cannot be changed after construction.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public d_2 a() {
            return new d_2() {
                @Override
                public void a(e_2 writer) {
                    // The key must match the $token name in OPERATION_DEFINITION.
                    writer.a("token", token);
                }
            };
        }
    }
}
