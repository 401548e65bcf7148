[
  [true, "alpha", "studio", "alpha.png"],
  [false, "beta", "studio", "beta.png"],
  [true, "gamma", "games", "gamma.png"]
]
