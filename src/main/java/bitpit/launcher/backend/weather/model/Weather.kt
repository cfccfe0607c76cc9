package bitpit.launcher.backend.weather.model

/** One day of the forecast: its condition ("rain", "snow", ...) and its lowest and highest temperature. */
class DailyWeatherDataPoint(@JvmField val condition: String, @JvmField val minTemperature: Double, @JvmField val maxTemperature: Double)

enum class WeatherCondition { CLEAR, CLOUDY, RAIN, SNOW }
