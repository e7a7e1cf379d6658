/*
 * Defines a fixed catalogue of API error codes, each pairing a numeric code with a human-readable
 * message that is returned together with it.
 */
package app.domain.entity

/**
 * Each constant is named E plus its own code, so E4011 carries 4011. The 4xx and 40xx codes cover
 * auth and request failures, and the 50xx codes cover internal failures.
 */
enum class ApiErrorCode(val code: Int, val message: String) {
    E401(401, "Unauthorized"),
    E404(404, "Not Found"),
    E4000(4000, "Invalid request. JSON field validation error"),
    E4001(4001, "Invalid request. Can't read request body."),
    E4002(4002, "Invalid request. Can't parse request body."),
    E4003(4003, "Invalid request. File size limit exceeded."),
    E4004(4004, "Invalid request. Wrong multipart file key."),
    E4005(4005, "Invalid request. Unsupported file type"),
    E4010(4010, "Invalid Token."),
    E4011(4011, "User entered invalid OTP."),
    E4012(4012, "OTP was expired. Please request new one."),
    E4013(4013, "OTP attempts was exceeded. Please request new one."),
    E4014(4014, "OTP not found. Please request new one."),
    E4015(4015, "User profile not found."),
    E4016(4016, "User Profile is blocked."),
    E5000(5000, "Internal Server Error."),
    E5001(5001, "Internal Server Error. Can't connect to User MS via gRPC."),
    E5002(5002, "Internal Server Error. Can't read file to memory.")
}
